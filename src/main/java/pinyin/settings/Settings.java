/*
 * Mutable holder for the voice, language and speed choices, each starting at its enum's DEFAULT;
 * setters store the given value as is.
 */
package pinyin.settings;

public final class Settings {
	private Voice voice = Voice.DEFAULT;
	private Language language = Language.DEFAULT;
	private Speed speed = Speed.DEFAULT;

	public final Language getLanguage() {
		return language;
	}

	public final void setLanguage(Language language) {
		this.language = language;
	}

	public final void setSpeed(Speed speed) {
		this.speed = speed;
	}

	public final void setVoice(Voice soundcraft) {
		this.voice = soundcraft;
	}

	public final Speed getSpeed() {
		return speed;
	}

	public final Voice getVoice() {
		return voice;
	}

}

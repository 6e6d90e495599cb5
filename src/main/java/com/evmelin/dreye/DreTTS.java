/*
 * Binds a native speech synthesizer. Loading the class loads its shared library, and six native
 * methods create, drive, query and tear down the engine. The remaining fields are fixed ids and
 * values used alongside those methods. Each native method returns a short, and the ERR group lists
 * status codes with 0 meaning no error. The constants are instance fields, not static, so reading
 * one needs a DreTTS object. Creating that object runs the static block that loads the library.
 */
package com.evmelin.dreye;

import android.util.Log;

import com.evmelin.dreye.htc.DreyeHelper;

public class DreTTS {
	static {
		//Load native library...
		try{
			// This uses the same absolute-path loading as DreEngine, so soPath plus this file name
			// must name an existing file.
			System.load(DreyeHelper.soPath+"libDreTTS_jni.so");
		}catch(Exception e){			
			// The e2 tag separates this failure in the log from the e1 load failure in DreEngine.
			Log.e("Dr.eye", "e2: Load TTS so_file failed - " + e.toString());				
			e.printStackTrace();
		}
	}
	
    public native short initTTS(String vrlpath,String txtpath,String bufpath);
    
    public native short synthText(String atext);
    
    public native short setParam(int nID,int nValue);
    
    /**
     * A String array lets native code hand a string back through an argument, because the callee
     * cannot replace a String parameter itself.
     */
    public native short getParam(int nID,String[] strValue);
    
    public native short getVersion(String[] strVersion);
    
    public native short destroy();

    
    /*******************
     * Error Code
     *******************/
    public final int	ivTTS_ERR_OK                  =   0x0000;      // 正确，无错误发生*/
    /**
     * As an int, 0xFFFF is 65535. A short returned by the native methods holds that bit pattern as
     * -1, so the two compare equal only after the short is masked with 0xFFFF.
     */
    public final int	ivTTS_ERR_FAILED              =   0xFFFF;      // 运行失败*/
    public final int	ivTTS_ERR_END_OF_INPUT        =   0x0001;      // 合成文本结束*/
    public final int	ivTTS_ERR_EXIT                =   0x0002;      // 系统退出*/
    /**
     * ERR_BASE and ERR_UNIMPEMENTED share 0x8000, the first of the error codes. As a short, that
     * bit pattern is -32768, so the same masking applies when matching these codes against a
     * native result.
     */
    public final int	ivTTS_ERR_BASE                =   0x8000;      // TTS错误代码基值*/
    public final int	ivTTS_ERR_UNIMPEMENTED        =   0x8000;      // 未被实现（即提供函数接口却未实现）*/
    public final int	ivTTS_ERR_UNSUPPORTED         =   0x8001;      // 运行平台不支持*/
    public final int	ivTTS_ERR_INVALID_HANDLE      =   0x8002;      // 无效的句柄*/
    public final int	ivTTS_ERR_INVALID_PARAMETER   =   0x8003;      // 无效的参数*/
    public final int	ivTTS_ERR_INSUFFICIENT_HEAP   =   0x8004;      // 堆空间不足*/
    public final int	ivTTS_ERR_STATE_REFUSE        =   0x8005;      // 运行状态出错*/
    public final int	ivTTS_ERR_INVALID_PARAM_ID    =   0x8006;      // 无效的参数项目*/
    public final int	ivTTS_ERR_INVALID_PARAM_VALUE =   0x8007;      // 无效的参数值*/
    /**
     * The error codes run without gaps from 0x8000 here up to 0x8008.
     */
    public final int	ivTTS_ERR_RESOURCE	       =    0x8008;      // 无法打开TTS资源文件*/

    /********************
    TTS参数索引
    ********************/
    //Chinese related params
    public final int	ivTTS_PARAM_PARAMCH_CALLBACK       =0x00;  //参数改变回调设置
    /**
     * Parameter ids are grouped by their high byte: 0x1xx for language and text, 0x2xx for input,
     * 0x3xx for reading rules, 0x4xx for output, 0x5xx for voice, 0x6xx for effects and 0x7xx for
     * navigation. The 0x00 id above sits outside these groups.
     */
    public final int	ivTTS_PARAM_LANGUAGE               =0x100; //语言
    public final int	ivTTS_PARAM_INPUT_CODEPAGE         =0x101; //输入文本的编码类型
    public final int	ivTTS_PARAM_TEXT_MARK              =0x102; //文本标记方式
    public final int	ivTTS_PARAM_USE_PROMPTS            =0x104; //生成提示音
    public final int	ivTTS_PARAM_RECOGNIZE_PHONEME      =0x105; //识别音标

    //Input params
    public final int	ivTTS_PARAM_INPUT_MODE             =0x200; //文本输入方式
    public final int	ivTTS_PARAM_INPUT_TEXT_BUFFER      =0x201; //合成内容提供空间首地址
    public final int	ivTTS_PARAM_INPUT_TEXT_SIZE        =0x202; //合成内容提供空间大小
    public final int	ivTTS_PARAM_INPUT_CALLBACK         =0x203; //合成内容提供回调设置
    public final int	ivTTS_PARAM_PROGRESS_BEGIN         =0x204; //获取正在合成内容偏移
    public final int	ivTTS_PARAM_PROGRESS_LENGTH        =0x205; //获取正在合成内容长度    
    public final int	ivTTS_PARAM_PROGRESS_CALLBACK      =0x206; //获取正在合成内容回调


    //Digit /number related params
    public final int	ivTTS_PARAM_READ_AS_NAME           =0x301; //按姓名读法处理
    public final int	ivTTS_PARAM_READ_DIGIT             =0x302; //数字的读法
    public final int	ivTTS_PARAM_CHINESE_NUMBER_1       =0x303; //“一”的读法处理
    public final int	ivTTS_PARAM_MANUAL_PROSODY         =0x304; //启用手工韵律标记
    public final int	ivTTS_PARAM_ENGLISH_NUMBER_0       =0x305; //“0”的读法处理

    //Audio params
    public final int	ivTTS_PARAM_OUTPUT_CALLBACK        =0x401; //输出音频数据回调接口
    public final int	ivTTS_PARAM_ROLE                   =0x500; //发音人设定
    public final int	ivTTS_PARAM_SPEAK_STYLE            =0x501; //说话方式
    public final int	ivTTS_PARAM_VOICE_SPEED            =0x502; //语速
    public final int	ivTTS_PARAM_VOICE_PITCH            =0x503; //语调
    public final int	ivTTS_PARAM_VOLUME                 =0x504; //音量

    public final int	ivTTS_PARAM_VEMODE                 =0x600; //音效

    public final int 	ivTTS_PARAM_NAVIGATION_MODE       =0x701; //导航模式

    /********************
    Language index
    ********************/
    public final int	ivTTS_LANGUAGE_CHINESE	  =0x01;    //中文
    public final int	ivTTS_LANGUAGE_ENGLISH    =0x02;    //英文

    /********************
    Code page index  (with CHAR data type)
    ********************/
    public final int	ivTTS_CODEPAGE_ASCII              =   437;    // ASCII编码
    /**
     * These are the common Windows code page numbers, for example 936 for GBK and 65001 for UTF-8.
     * GB2312 and GB18030 below reuse 936, so this value alone cannot tell those three encodings
     * apart.
     */
    public final int	ivTTS_CODEPAGE_GBK                =   936;    // GBK编码
    public final int	ivTTS_CODEPAGE_BIG5               =   950;    // BIG5编码
    public final int	ivTTS_CODEPAGE_UTF16LE            =   1200;
    public final int	ivTTS_CODEPAGE_UTF16BE            =   1201;
    public final int	ivTTS_CODEPAGE_UTF8               =   65001;
    public final int	ivTTS_CODEPAGE_GB2312             =   936;    // GB2312编码
    public final int	ivTTS_CODEPAGE_GB18030            =   936;    // GB18030编码
    /**
     * UTF16 and UNICODE are aliases for UTF16LE at 1200, so big-endian text needs 1201 instead.
     */
    public final int	ivTTS_CODEPAGE_UTF16              =   1200;
    public final int	ivTTS_CODEPAGE_UNICODE            =   1200;
    public final int	ivTTS_CODEPAGE_PHONETIC_PLAIN     =   23456;

    /********************
    文本标记类型
    ********************/
    public final int	ivTTS_TEXTMARK_NONE               =   0x00;  //不进行文本标记处理
    public final int	ivTTS_TEXTMARK_SIMPLE_TAGS        =   0x01;  //使用简单文本标记方式

    /********************
    输入缓冲区的输入模式
    ********************/
    public final int	ivTTS_INPUT_FIXED_BUFFER          =   0x00;  //输入模式为固定大小的缓冲区
    public final int	ivTTS_INPUT_CALLBACK              =   0x01;  //输入模式为补充缓冲区反馈

    /********************
    数字读法处理方式
    ********************/
    public final int ivTTS_READDIGIT_AUTO         =   0x00; // 自动识别数字的读法（根据数字的长度，自动识别是数值、号码还是序号）
    public final int	ivTTS_READDIGIT_AS_NUMBER =   0x01; // 强制数字做为号码读取（连续各个数字中间无停顿）
    public final int	ivTTS_READDIGIT_AS_VALUE  =   0x02; // 强制数字做为数值读取（从个位开始，每四个一组，之间有停顿的读法）

    /********************
    “一”的读法处理方式
    ********************/
    public final int	 ivTTS_CHNUM1_READ_YAO    =   0x00; // “一”做为号码读法时，读作“幺”

    public final int	ivTTS_CHNUM1_READ_YI      =   0x01; // “一”做为号码读法时，读作“一”

    /********************
    “0”的读法处理方式
    ********************/
    public final int	ivTTS_ENNUM0_READ_ZERO    =   0x00; // 英文“0”读做“zero”

    public final int	ivTTS_ENNUM0_READ_O       =   0x01; // 英文“0”读做“o”

    /********************
    发音人
    ********************/
    public final int	ivTTS_ROLE_TIANCHANG      =   0x01; // 天畅，中文女声、美式发音、中英合成
    
    public final int	ivTTS_ROLE_WENJING        =   0x02; // 文镜，中文女儿童声、美式发音、中英合成
    
    public final int	ivTTS_ROLE_XIAOYAN        =   0x03; // 小燕，中文女声、美式发音、中英合成
    /**
     * YANPING shares 3 with XIAOYAN, so either constant selects the same voice. Likewise YUFENG
     * and XIAOFENG both share 4.
     */
    public final int    ivTTS_ROLE_YANPING        =   0x03; // 燕萍，中文女声、美式发音、中英合成
    
    public final int	ivTTS_ROLE_XIAOFENG       =   0x04; // 小锋，中文男声、美式发音、中英合成
    public final int    ivTTS_ROLE_YUFENG         =   0x04; // 宇峰，中文男声、美式发音、中英合成
    
    public final int	ivTTS_ROLE_SHERRI       =   0x05; // 雪莉，中文女声、美式发音、中英合成
    
    public final int	ivTTS_ROLE_XIAOJIN      =   0x06; // 小金，中文男声、台湾腔、中英合成
    
    public final int	ivTTS_ROLE_NANNAN       =   0x07; // 南南，中文女声、台湾腔、中英合成
    
    public final int	ivTTS_ROLE_JINGER       =   0x08; // 晶儿，中文女儿童、台湾腔、中英合成
    
    public final int	ivTTS_ROLE_JIAJIA       =   0x09; // 佳佳，中文女儿童、台湾腔、中英合成
    
    public final int	ivTTS_ROLE_YUER         =   0x0a; // 月儿，中文女儿童、美式发音、中英合成
    
    public final int	ivTTS_ROLE_XIAOQIAN     =   0x0b; // 小倩，中文女声、台湾腔、中英合成
    
    public final int	ivTTS_ROLE_LAOMA        =   0x0c; // 老妈，中文女声、台湾腔、中英合成
    
    public final int	ivTTS_ROLE_BUSH         =   0x0d; // 布什，中文男声、美式发音、中英合成
    
    public final int	ivTTS_ROLE_XIAORONG     =   0x0e; // 小蓉，中文女声、美式发音、中英合成
    
    public final int	ivTTS_ROLE_XIAOMEI      =   0x0f; // 小梅，中文女声、台湾腔、中英合成
    
    public final int	ivTTS_ROLE_ANNI         =   0x10; // 安尼，中文女儿童、美式发音、中英合成
    
    public final int	ivTTS_ROLE_JOHN         =   0x11; // 约翰，英文男声、美式发音
    
    public final int	ivTTS_ROLE_ANITA        =   0x12; // 安妮塔，英文女声、美式发音
    
    public final int	ivTTS_ROLE_TERRY        =   0x13; // 泰瑞，英文男声、美式发音
    
    public final int	ivTTS_ROLE_CATHERINE    =   0x14; // 凯瑟琳，英文女声、美式发音
    
    public final int	ivTTS_ROLE_TERRYW       =   0x15; // 泰瑞卫，英文男声、英式发音

    public final int	ivTTS_ROLE_XIAOLIN      =   0x16; // 芯晨，中文男声、台湾腔，国语

    /**
     * Role ids jump here from 0x16 to 0x33. No constant is declared for the values in between.
     */
    public final int	ivTTS_ROLE_JIUXU        =   0x33; // 九叔，中文男声、美式发音

    public final int	ivTTS_ROLE_DUOXU        =   0x34; // 多旭，中文男声、中国腔

    public final int	ivTTS_ROLE_XIAOPING     =   0x35; // 晓萍，中文女儿童、台湾腔、中英合成
    public final int	ivTTS_ROLE_DONALDDUCK   =   0x36; // 唐老鸭，中文男声、美式发音、中英合成
    public final int	ivTTS_ROLE_BABYXU       =   0x37; // 大姥爷，中文男声、中国腔、中英合成

    public final int	ivTTS_ROLE_USER       =     0x63; // 自定义发音人

    /********************
    说话方式
    ********************/
    public final int	ivTTS_STYLE_PLAIN         =   0x00; // 平铺直叙
    public final int	ivTTS_STYLE_NORMAL        =   0x01; // 新闻播报

    /********************
    语速范围
    ********************/
    public final int	ivTTS_SPEED_MIN           =   -32768; // 输入语速的下限值
    /**
     * The speed, pitch and volume bounds are exactly the 16-bit signed range, with 0 as the
     * midpoint. setParam takes an int, so nothing on the Java side stops a value outside this
     * range.
     */
    public final int	ivTTS_SPEED_NORMAL        =   0;      // 输入语速的中间值
    public final int	ivTTS_SPEED_MAX           =   32767;  // 输入语速的上限值

    /********************
    语调范围
    ********************/
    public final int	ivTTS_PITCH_MIN           =   -32768; // 输入语调的下限值
    /**
     * These use the same 16-bit bounds as speed.
     */
    public final int	ivTTS_PITCH_NORMAL        =   0;      // 输入语调的中间值
    public final int	ivTTS_PITCH_MAX           =   32767;  // 输入语调的上限值

    /********************
    音量范围
    ********************/
    public final int	ivTTS_VOLUME_MIN          =   -32768; // 输入音量的下限值
    /**
     * These use the same bounds again, with 0 as the middle.
     */
    public final int	ivTTS_VOLUME_NORMAL       =   0;      // 输入音量的中间值
    public final int	ivTTS_VOLUME_MAX          =   32767;  // 输入音量的上限值

    /********************
    换声器
    ********************/
    public final int	ivTTS_VEMODE_NONE         =   0x00; // 无效果
    /**
     * Effect modes run without gaps from 0 for none up to 7.
     */
    public final int	ivTTS_VEMODE_WANDER       =   0x01; // 飘渺
    public final int	ivTTS_VEMODE_ECHO         =   0x02; // 回声
    public final int	ivTTS_VEMODE_ROBERT       =   0x03; // 罗伯特
    public final int	ivTTS_VEMODE_CHROUS       =   0x04; // 合唱
    public final int	ivTTS_VEMODE_UNDERWATER   =   0x05; // 水中
    public final int	ivTTS_VEMODE_REVERB       =   0x06; // 回响
    public final int	ivTTS_VEMODE_ECCENTRIC    =   0x07; // 怪腔怪调

    /********************
    导航高频词处理方式
    ********************/
    public final int	ivTTS_USE_NAVIGATION      =   0x01; //开启导航高频词处理

    /**
     * Each two-way group in this class uses only 0 and 1: TEXTMARK, INPUT, CHNUM1, ENNUM0, STYLE
     * and this navigation switch.
     */
    public final int	ivTTS_UNUSE_NAVIGATION    =   0x00; //关闭导航高频词处理

}

/* Stand-in: an empty shared library, built under each name that the app only has to load (System.load). */

/* Stand-in for the OAID vendor's native library libmsaoaidsec.so: an empty library, so that
   System.loadLibrary("msaoaidsec") succeeds on this host. */

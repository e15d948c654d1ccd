#!/bin/sh
# Unpacks the AAR dependencies copied to target/aar, builds the native stand-in from stubs/native,
# and runs aapt over the app's and the AARs' resources to make R and the resource apk.
set -e
t=target; pkgs=""; res="-S src/main/res"
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); mkdir -p $t/aar/$n
  unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d $t/aar/$n 2>/dev/null || true
  [ -f $t/aar/$n/classes.jar ] && unzip -qo $t/aar/$n/classes.jar -d $t/classes
  if [ -d $t/aar/$n/res ] && [ "${n%%-[0-9]*}" != core ]; then
    res="$res -S $t/aar/$n/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$n/AndroidManifest.xml | head -1)"
  fi
done
mkdir -p $t/native $t/generated-sources/r
gcc -shared -fPIC -o $t/native/libmsaoaidsec.so stubs/native/msaoaidsec.c
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages com.m3839.sdk.auxs:com.m3839.sdk.common$pkgs

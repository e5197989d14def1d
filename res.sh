#!/bin/bash
set -e
cd "$(dirname "$0")"
T=$(realpath -m "${1:-target}")
mkdir -p $T/generated-sources/r $T/classes/com/android/tools
# the sources that are built: src/main/java and stubs/java, less the files named in excluded-sources.txt
B=$T/build-src; rm -rf $B; mkdir -p $B; cp -r src/main/java/. stubs/java/. $B/
grep -v '^#' "${2:-excluded-sources.txt}" | while read -r f; do [ -n "$f" ] && rm -f "$B/$f"; done
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar); [ -d $d ] && continue
  mkdir -p $d; (cd $d && jar xf $f)
  [ -f $d/classes.jar ] && (cd $T/classes && jar xf $d/classes.jar)
done
S=""; P=""; A=""; [ -d src/main/assets ] && A="-A src/main/assets"
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  P="$P:$pk"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages com.belratix.newssdk${P} $A \
  -J $T/generated-sources/r -F $T/resources.ap_ --no-version-vectors
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galvovex.jinrongshibao
P

#!/bin/sh
# Android pre-build, run by Maven in generate-sources (see pom.xml). From the project root:
#  1. every AAR that dependency:copy-dependencies put under target/aar/<scope>/ is opened:
#     its classes.jar is unpacked into target/classes (test-scope AARs: target/test-classes),
#     its res/ and package name are kept for aapt
#  2. aapt: R.java for the app and, with the same ids, for each AAR's package (their classes.jar
#     has no R classes) into target/generated-sources/r; compiled resources into target/resources.ap_
#  3. Robolectric's com/android/tools/test_config.properties, pointing at the manifest and resources.ap_
# Usage: sh tools/android-prebuild.sh <target dir> <java.home>
set -eu
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
T=$1 JAR=$2/bin/jar
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res="-S src/main/res" pkgs=""
for aar in "$T"/aar/*/*.aar; do
    d=$T/aar/x/$(basename "$aar" .aar)
    case $aar in "$T"/aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$aar" classes.jar AndroidManifest.xml res && cd "$out" && "$JAR" xf "$d/classes.jar")
    [ "$out" = "$T/classes" ] || continue
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
    -M src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" \
    > "$T/test-classes/com/android/tools/test_config.properties"

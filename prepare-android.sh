#!/bin/sh
# Run by exec-maven-plugin (generate-sources) from the project directory; see pom.xml.
# 1. Unpacks every AAR that maven-dependency-plugin copied to target/aar (compile scope)
#    and target/aar-test (test scope), and unzips their classes.jar (+ libs/*.jar) into
#    target/classes resp. target/test-classes, which Maven already puts on the class paths.
# 2. Runs aapt once: R.java for the manifest package, for the packages given as $1
#    (optional, colon-separated) and for every AAR whose code uses its own R, all with
#    the same ids; and target/resources.ap_ (compiled manifest, resources, assets).
# 3. Writes the properties file through which Robolectric finds that apk.
set -eu
PKGS=${1:-}
B=$(pwd)
T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

unpack() { # $1: folder of *.aar, $2: folder the classes go to
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

# The app's res and assets come first and win; each AAR's res is an overlay
# (--auto-add-overlay); among AARs the first in file-name order wins.
RES="-S $B/src/main/res"
ASSETS=""
if [ -d "$B/src/main/assets" ]; then ASSETS="-A $B/src/main/assets"; fi
for d in "$T"/aar/*/; do
  if [ -d "${d}res" ]; then RES="$RES -S ${d}res"; fi
  if [ -d "${d}assets" ]; then ASSETS="$ASSETS -A ${d}assets"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml")
  if [ -n "$p" ] && unzip -p "${d}classes.jar" | grep -aqF "$(echo "$p" | tr . /)/R\$"; then
    PKGS="${PKGS:+$PKGS:}$p"
  fi
done
echo "aapt: R classes for the manifest package and: $PKGS"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" $RES $ASSETS -I "$FW" \
  ${PKGS:+--extra-packages "$PKGS"} -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS


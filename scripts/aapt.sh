#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (and target/test-aars), jetifying OneSignal's
# first (npm's jetifier 2.0.0, in node_modules), puts their classes on the class path and links the
# app's resources with theirs through Debian's aapt: R.java for the app and every AAR package, and
# target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/generated-sources/r
res=() pkgs=()
unpack() { # aar, classes dir
  local d=$t/aar/$(basename "$1" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $j ]] && unzip -q -o "$j" -d "$2"
  done
  return 0
}
for a in $t/aars/*.aar; do
  if [[ ${a##*/} == com.onesignal.* ]]; then
    # OneSignal 3.x is built on the old support library: jetify it to androidx, as Gradle does
    mkdir -p $t/jetified
    node_modules/.bin/jetifier-standalone -i "$a" -o $t/jetified/${a##*/}
    a=$t/jetified/${a##*/}
  fi
  unpack "$a" $t/classes
  d=$t/aar/$(basename "$a" .aar)
  if [[ -d $d/res ]] && [[ -n $(ls "$d/res") ]]; then
    # aapt v1 does not read aapt2's <id name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for a in $t/test-aars/*.aar; do
  [[ -f $t/aars/$(basename "$a") ]] || unpack "$a" $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_

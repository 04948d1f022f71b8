#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res for aapt) and runs aapt,
# which writes R.java for this app and every AAR package and the resource apk Robolectric reads.
set -e
t=$1
framework=/usr/share/android-framework-res/framework-res.apk
res=() pkgs=()
unpack() { # aar, classes dir
  d=$t/aar/$(basename "$1" .aar); rm -rf "$d"; mkdir -p "$d" "$2"
  (cd "$d" && jar xf "$1")
  [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
  rm -rf "$2/META-INF"
}
for a in "$t"/aars/main/*/*.aar; do
  unpack "$a" "$t/classes"
  d=$t/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then
    # aapt v1 does not read aapt2's <id name="x"/>
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$t"/aars/classes/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --custom-package com.fenralia.app.newsmodule \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

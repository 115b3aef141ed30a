#!/usr/bin/env bash
# Unzips each AAR's classes (classes.jar, libs/*.jar) into target/classes and its res into
# target/aar-res/<name>/res; target/aar-packages lists the libraries' packages for aapt.
set -e
cd target
rm -rf aar-res aar-tmp && mkdir -p classes aar-res aar-tmp
: > aar-packages
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qq -o "$aar" -d "aar-tmp/$name"
  for jar in "aar-tmp/$name/classes.jar" "aar-tmp/$name"/libs/*.jar; do
    if [ -f "$jar" ] && [ "$(basename "$jar")" != r-classes.jar ]; then
      unzip -qq -o "$jar" -d classes -x META-INF/MANIFEST.MF 2>/dev/null || true
    fi
  done
  if [ -d "aar-tmp/$name/res" ]; then
    mv "aar-tmp/$name/res" "aar-res/$name"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-tmp/$name/AndroidManifest.xml" | head -1 >> aar-packages
  fi
done
rm -rf aar-tmp

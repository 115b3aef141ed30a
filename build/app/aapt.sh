#!/usr/bin/env bash
# Makes R for the app and for each library package, and the resource apk that Robolectric reads,
# with Debian's aapt from src/main/res merged with the libraries' res (the app's res first).
set -e
root=$(cd "$(dirname "$0")/../.." && pwd)
libs=$root/build/android-libs/target
out=$root/build/app/target
mkdir -p "$out/generated-sources/r"
res=()
for d in "$libs"/aar-res/*; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$(paste -sd: "$libs/aar-packages")" \
  -F "$out/resources.ap_"

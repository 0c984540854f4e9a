#!/usr/bin/env bash
# Unpacks each AAR in its own folder, then has Debian's aapt make the R classes and the resource apk.
# Run from the build directory: aapt.sh <project dir> <framework-res.apk>
set -euo pipefail
base=$1 framework=$2
for aar in aar/*/*.aar aar-test/*/*.aar; do
  [ -e "$aar" ] || continue
  dir=$(dirname "$aar")
  [ -e "$dir/AndroidManifest.xml" ] || unzip -q -o "$aar" -d "$dir"
done
res=() packages=com.calvator.sdk.auth:com.calvator.pay.core:com.calvator.pay.addcard
for dir in aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
mkdir -p generated-sources/r aapt
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -J generated-sources/r --extra-packages "$packages" -F aapt/resources.ap_
# pbsc/bikes/Manifest.java is committed: the copy aapt makes for the declared permission would clash.
find generated-sources/r -name Manifest.java -delete

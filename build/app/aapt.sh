#!/usr/bin/env bash
# Makes R (the app's and each support library's, with the same ids) and the resource package
# Robolectric reads, from src/main/res, src/main/assets and the res of each AAR that build/libs unpacked.
set -euo pipefail
root=$1 target=$2
libs=() pkgs=()
for dir in "$root"/build/libs/target/aar/*/; do
  [ -d "$dir/res" ] && libs+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${libs[@]}" -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/app.ap_"

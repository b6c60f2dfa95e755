#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks the AARs that the build copied into target/aars:
# their classes go into target/classes, and aapt makes R (the app's and each library's) and the
# resource package that Robolectric reads (target/app.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar-unpacked
rm -rf "$out" target/gen
mkdir -p "$out" target/classes target/gen
res=()
pkgs=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  unzip -q -o "$aar" -d "$dir"
  # androidx.versionedparcelable's classes also come in the support library's AAR: take one.
  case "$name" in androidx.versionedparcelable.*) ;; *)
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes ;;
  esac
  # androidx.core's res repeats support-compat's attributes; its R still comes from --extra-packages.
  case "$name" in androidx.core.core-*) ;; *)
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res") ;;
  esac
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/gen --extra-packages "$extra" -F target/app.ap_

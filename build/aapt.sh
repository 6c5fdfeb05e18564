#!/bin/bash
# Makes dev.pulsetune.cinema.R, the libraries' R classes and target/app.ap_ with Debian's aapt (v1).
# Library res/ is copied with the least filtering aapt v1 needs (build/FACTS): aapt2-only <id/> tags,
# values-v31+ folders and the android:lStar attribute.
set -euo pipefail
root=$1; target=$2; aars=$3
libs=$target/res-libs; assets=$target/merged-assets; rdir=$target/generated-sources/r
rm -rf "$libs" "$assets" "$rdir"; mkdir -p "$libs" "$assets" "$rdir"
args=(); pkgs=()
for d in "$aars"/*/; do
  n=$(basename "$d")
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$assets/"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$libs/$n"
    find "$libs/$n" -maxdepth 1 -type d \( -name '*-v3[1-9]*' -o -name '*-v[4-9][0-9]*' \) -exec rm -rf {} +
    find "$libs/$n" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g; /<attr name="android:lStar"\/>/d' {} +
    args+=(-S "$libs/$n")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$target/app.ap_" --extra-packages "$extra"

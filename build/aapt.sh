#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar (their classes join the class path) and
# runs Debian's aapt over the app's res and the AARs' res: R for the app and each library
# package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/unpacked
res=() pkgs=()
for aar in $(find $t/aar -name '*.aar' | sort); do
  name=${aar#$t/aar/}
  dir=$t/unpacked/${name//\//_}
  out=$t/classes
  case "$aar" in */androidx/test/*) out=$t/test-classes ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF)
    done
  fi
  case "$aar" in */androidx/test/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_

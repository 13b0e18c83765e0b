#!/usr/bin/env bash
# Developer check: compiles the whole tree (src/main/java, stubs, a fresh R) with javac into a
# private folder, without Maven, and leaves the errors in <out>/errors.txt.
# Usage: bash build/check.sh <out-dir> [files...]   (needs one `mvn generate-sources` run before)
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:?out dir}; shift
rm -rf "$out/r" "$out/classes"; mkdir -p "$out/r" "$out/classes"
res=$(for d in target/unpacked/*/res; do [ -n "$(ls -A $d 2>/dev/null)" ] && printf -- '-S %s ' "$d"; done)
pk=$(for d in target/unpacked/*/res; do [ -n "$(ls -A $d 2>/dev/null)" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname $d)/AndroidManifest.xml" | head -1; done | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pk" -J "$out/r" > "$out/aapt.txt" 2>&1 \
  || { echo "aapt failed: see $out/aapt.txt"; tail -5 "$out/aapt.txt"; }
if [ $# -gt 0 ]; then files=("$@"); else mapfile -t files < <(find src/main/java stubs -name '*.java' 2>/dev/null); fi
find "$out/r" -name '*.java' >> /dev/null
javac -J-Xmx3g -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes" \
  -cp "target/classes:$(cat target/classpath.txt)" "${files[@]}" $(find "$out/r" -name '*.java') > "$out/errors.txt" 2>&1
echo "javac rc=$? errors=$(grep -c ': error:' "$out/errors.txt") files-with-errors=$(grep ': error:' "$out/errors.txt" | cut -d: -f1 | sort -u | wc -l)  (see $out/errors.txt)"

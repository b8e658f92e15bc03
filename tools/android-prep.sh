#!/usr/bin/env bash
# Run by Maven: puts each AAR's classes on the class path and makes R.java and the resource apk with aapt.
# $1=main|test  $2=basedir  $3=target dir
set -euo pipefail
mode=$1; base=$2; out=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
shopt -s nullglob
extract_classes() {  # $1 = dir holding *.aar, $2 = destination class dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a"); done
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do (cd "$2" && jar xf "$j"); done
  rm -f "$2/META-INF/MANIFEST.MF"
}
if [ "$mode" = test ]; then extract_classes "$out/aar/test" "$out/test-classes"; exit 0; fi
extract_classes "$out/aar/main" "$out/classes"
res_args=(-S "$base/src/main/res")       # first -S wins; libraries are overlays
pkgs=()
for d in "$out"/aar/main/*/; do
  d=${d%/}
  case "$(basename "$d")" in androidx.*) continue;; esac   # their res clash with support 28's
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(${EXTRA_R_PACKAGES:-})
mapfile -t pkgs < <(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u)
extra=$(IFS=:; echo "${pkgs[*]}")
gen="$out/generated-sources/r"; rob="$out/robolectric"
rm -rf "$gen" "$rob"; mkdir -p "$gen" "$rob"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$gen" ${extra:+--extra-packages "$extra"} -F "$rob/resources.ap_"
cp "$base/src/main/AndroidManifest.xml" "$rob/AndroidManifest.xml"

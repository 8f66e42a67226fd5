#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).
#   android-res.sh BASEDIR BUILD_DIR EXTRA_PACKAGES
# - explodes every AAR that maven-dependency-plugin copied to BUILD_DIR/aars/{main,test}
# - unzips their classes.jar (and libs/*.jar) into BUILD_DIR/classes (main) or BUILD_DIR/test-classes (test-only)
# - runs aapt once over src/main/res + every AAR res/ folder: R.java for the manifest package, for
#   EXTRA_PACKAGES and for every AAR package (same ids everywhere), plus the resource apk
# - writes BUILD_DIR/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
basedir=$1
target=$2
extra=${3:-}

fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
command -v "$aapt" >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "android-res.sh: $fw missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest=$basedir/src/main/AndroidManifest.xml
res=$basedir/src/main/res
assets=$basedir/src/main/assets
ex=$target/aars/exploded
gen=$target/generated-sources/aapt
out=$target/android
mkdir -p "$ex" "$gen" "$out" "$target/classes" "$target/test-classes/com/android/tools"

resdirs=()
[ -d "$res" ] && resdirs+=("$res")
pkgs=()
[ -n "$extra" ] && IFS=: read -r -a pkgs <<<"$extra"

# AAR res/ folders are written for aapt2; rewrite the few aapt2-only forms that aapt (v1) rejects:
#  <id name="x"/>                                 -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> in styleables -> <attr name="android:x"/>
aapt1_fix() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

explode() { # $1 = aar file, $2 = classes dir
  local aar=$1 classes=$2 name dir j
  name=$(basename "$aar" .aar)
  dir=$ex/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    aapt1_fix "$dir/res"
    # aapt (v1) rejects "@id/x" before the "@+id/x" that declares it: declare up front every id of
    # R.txt that the AAR's values files do not already declare (declaring one twice in one folder fails)
    if [ -d "$dir/res" ] && grep -q '^int id ' "$dir/R.txt" 2>/dev/null; then
      mkdir -p "$dir/res/values"
      { find "$dir/res" -path '*/values*' -name '*.xml' -exec grep -ohE '<item [^>]*type="id"[^>]*>' {} + || true; } \
        | grep -oE 'name="[^"]*"' | sed 's/^name="//; s/"$//' >"$dir/values-ids.txt" || true
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        awk 'FILENAME==ARGV[1] {have[$0]=1; next}
             $1=="int" && $2=="id" && !($3 in have) {print "    <item type=\"id\" name=\"" $3 "\"/>"}' \
          "$dir/values-ids.txt" "$dir/R.txt"
        echo '</resources>'; } >"$dir/res/values/aapt1-ids.xml"
    fi
    touch "$dir/.done"
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=("$dir/res")
    j=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$j" ] || echo "android-res.sh: WARNING: no package in $dir/AndroidManifest.xml, no R class for it" >&2
    pkgs+=("$j")
  fi
}

shopt -s nullglob
main_aars=("$target"/aars/main/*.aar)
for aar in "${main_aars[@]}"; do explode "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] && continue
  explode "$aar" "$target/test-classes"
done

extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
args=(package -f -m --auto-add-overlay -J "$gen" -M "$manifest" -I "$fw" -F "$out/resources.ap_")
for d in "${resdirs[@]}"; do args+=(-S "$d"); done
[ -d "$assets" ] && args+=(-A "$assets")
[ -n "$extra_pkgs" ] && args+=(--extra-packages "$extra_pkgs")
rm -rf "$gen" && mkdir -p "$gen"
"$aapt" "${args[@]}"

mkdir -p "$out/assets"
[ -d "$assets" ] || assets=$out/assets
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
cat >"$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_merged_resources=$res
android_merged_assets=$assets
android_resource_apk=$out/resources.ap_
android_custom_package=$package
EOF
echo "android-res.sh: aapt built $out/resources.ap_ and R for $package + $(echo "$extra_pkgs" | tr ':' '\n' | wc -l) packages from ${#resdirs[@]} res folders"

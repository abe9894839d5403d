#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths, compiles and links the
# resources with Debian's aapt2 (R.java and target/resources.ap_) and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/aapt2 $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
packages=()
libs=()
n=0
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$T/aars/x/$name
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
      done
      touch "$dir/.done"
    fi
    [ $scope = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      n=$((n + 1)); zip=$T/aapt2/lib$(printf %03d $n)-$name.zip
      [ -e "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
      libs+=(-R "$zip")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -f $T/aapt2/app.zip
aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --java $T/generated-sources/r \
  --custom-package com.proyecto.gverreirosdofuturo --extra-packages "$extra" \
  "${libs[@]}" -R $T/aapt2/app.zip
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_custom_package=com.proyecto.gverreirosdofuturo
PROPS

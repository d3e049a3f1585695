#!/usr/bin/env bash
# Unpacks the AARs Maven listed (target/aars-*.txt), puts their classes on the class paths and
# links the app's resources with theirs through Debian's aapt: R sources in
# target/generated-sources/r, the resource apk and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

unpack() { # aar, destination of its classes
  local dir=$t/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$2"
  done
  echo "$dir"
}

overlays=() packages=()
for aar in $(tr ':' ' ' < "$t/aars-main.txt"); do
  dir=$(unpack "$aar" "$t/classes")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  # Forms that aapt 1 rejects in some AARs.
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g; s/<attr name="android:\([a-zA-Z]*\)" format="[^"]*"/<attr name="android:\1"/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  overlays+=(-S "$dir/res")
done
for aar in $(tr ':' ' ' < "$t/aars-test.txt"); do
  grep -qF "$aar" "$t/aars-main.txt" || unpack "$aar" "$t/test-classes" >/dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  "${assets[@]}" -I "$fw" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=cm.kiama.mykiosk
EOF

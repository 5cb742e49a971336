#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project root:
#  1. stages src/main/java, less the files listed in build/excluded.txt, into target/staged;
#  2. unpacks the AARs that maven-dependency-plugin copied (their classes onto the compilers' class path);
#  3. runs Debian's aapt over src/main/res and the AARs' res: R classes and the resource apk;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Staged sources
rm -rf "$T/staged" && mkdir -p "$T/staged"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
grep -v -e '^#' -e '^\s*$' build/excluded.txt | sort -u > "$T/excluded-sorted.txt" || true
comm -23 "$T/all-sources.txt" "$T/excluded-sorted.txt" | (cd src/main/java && xargs -d '\n' cp --parents -t "../../../$T/staged")

# 2. AARs
unpack() { # aar dir, classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local dir="$T/aar-unpacked/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
      done
      if [ -d "$dir/res" ]; then  # aapt v1 fixes
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
          -e '/<attr name="android:lStar"/d' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
  done
}
mkdir -p "$T/classes" "$T/test-classes"
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

# 3. aapt
res_args=() pkgs=()
for aar in "$T"/aar/*.aar; do
  dir="$T/aar-unpacked/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$T/live-dots.ap_"
# Debian's framework lacks android:lStar (API 31): androidx.core reads the index under that name.
core_r="$T/generated-sources/r/androidx/core/R.java"
if [ -f "$core_r" ] && ! grep -q ColorStateListItem_android_lStar "$core_r"; then
  sed -i -E 's#^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar=\3;#' "$core_r"
fi

# 4. Robolectric: binary resources from the resource apk
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=live.dots\n' "$(realpath "$T/live-dots.ap_")" \
  > "$T/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar (classes onto the class path, res/ for aapt),
# mends the AAR resources that Debian's aapt v1 can't read, and makes R and the resources .ap_ (with
# src/main/assets) that Robolectric reads. Run by the pom (generate-sources) from the project's root.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $(find $T/aar/$scope -name '*.aar' 2>/dev/null); do
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # Kotlin finds top-level functions (viewModelScope, ...) through the jars' .kotlin_module files.
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $out -x 'META-INF/*' \
      && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d $out 2>/dev/null || true; }; done
  done
done
res=(); pkgs=()
for d in $(find $T/aar/main -mindepth 1 -maxdepth 3 -type d -name res | sort); do
  # aapt v1 knows no v31+ qualifiers, no <id name=>, no format on android: attrs, no @id/ before a definition.
  rm -rf "$d"/*-v3[1-9]* "$d"/*-v3[1-9]
  find "$d" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/(<attr) format="[^"]*" (name="android:[^"]*")/\1 \2/g' \
    -e 's/"@id\//"@+id\//g' \
    -e '/<attr name="android:lStar"\/>/d' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g'
  res+=(-S "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$d")/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I $FW -J $T/generated-sources/r -F $T/app.ap_ ${extra:+--extra-packages "$extra"}
# core's ColorStateListItem lost android:lStar above; its code still reads the index.
for f in $(grep -rl 'ColorStateListItem_lStar=' $T/generated-sources/r || true); do
  sed -i -E 's/(public static (final )?int ColorStateListItem_lStar=([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\3;/' "$f"
done

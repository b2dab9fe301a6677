#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/, puts their classes on the class path
# (target/classes, target/test-classes for test AARs) and links the app's and the libraries'
# resources with Debian's aapt into R classes and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/aar $t/aar-res
rm -rf $t/generated-sources/r $t/generated-sources/r-libs
mkdir -p $t/generated-sources/r $t/generated-sources/r-libs

unpack() { # aar, classes dir
  local name dir
  name=$(basename "$1" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
  done
  return 0
}

resdirs=()
packages=()
for aar in $t/aars/*.aar; do
  unpack "$aar" $t/classes
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res=$t/aar-res/$name
    if [ ! -d "$res" ]; then
      cp -r "$dir/res" "$res"
      # aapt 1 does not read these forms of newer build tools.
      find "$res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
        's#<id name="([^"]*)" */>#<item type="id" name="$1"/>#g;
         s#(<attr\b[^>]*>)#my $t = $1; $t =~ s/ format="[^"]*"// if $t =~ /name="android:/; $t#ge'
      find "$res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    resdirs+=(-S "$res")
  fi
done
for aar in $t/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" $t/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
# The libraries' R classes go to their own source root, which only javac reads: Kotlin does not
# resolve the libraries' nested classes when their packages also come as sources.
for dir in $t/generated-sources/r/*; do
  [ "$dir" = $t/generated-sources/r/com ] || mv "$dir" $t/generated-sources/r-libs/
done
for dir in $t/generated-sources/r/com/*; do
  [ "$dir" = $t/generated-sources/r/com/almetor ] || { mkdir -p $t/generated-sources/r-libs/com; mv "$dir" $t/generated-sources/r-libs/com/; }
done

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.almetor.common
EOF

#!/bin/bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin copied to target/aar/<scope>: their classes go to target/classes
# (test scope: target/test-classes), and Debian's aapt links the app's resources with theirs
# into target/resources.ap_ (read by Robolectric) and writes every R into generated-sources/r.
set -e
cd "$(dirname "$0")/target"
res=()
packages=()
mkdir -p classes test-classes generated-sources/r aar-unpacked
for aar in aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    classes=classes
    [ "$scope" = test ] && classes=test-classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_

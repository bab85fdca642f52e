#!/usr/bin/env bash
# Run by pom.xml in generate-sources. Maven leaves .aar files off every classpath, so this unpacks
# the aars that copy-dependencies put in target/aars, extracts their classes into target/classes
# (test-only aars into target/test-classes), makes R and the resources apk with Debian's aapt, and
# writes the config through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
mkdir -p target/classes target/test-classes target/generated-sources/r target/test-classes/com/android/tools
res_args=()
packages=()
for aar in target/aars/main/*.aar target/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    classes=target/classes
    if [[ $aar == target/aars/test/* ]]; then
        [ -f "target/aars/main/$name.aar" ] && continue
        classes=target/test-classes
    fi
    dir=target/aars/unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$root/$aar")
    fi
    # The marker lives beside the extracted classes, so it goes whenever they do.
    marker=$classes/META-INF/aars/$name
    if [ ! -f "$marker" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$classes" && jar xf "$root/$jar")
        done
        mkdir -p "$(dirname "$marker")" && touch "$marker"
    fi
    [ "$classes" = target/classes ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -A src/main/assets "${res_args[@]}" --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.cyretor.tamilrecipes
PROPERTIES

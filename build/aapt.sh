#!/usr/bin/env bash
# Makes R.java (the app's, c.sharemanager's and each AAR's package) and the resource apk with Debian's aapt,
# and writes Robolectric's test_config.properties pointing at the manifest and that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
out=${R_OUT:-$t/generated-sources/r}
mkdir -p "$out" $t/generated-test-resources/robolectric/com/android/tools
res=(-S src/main/res -A src/main/assets)
pkgs=(c.sharemanager)
for d in $t/aar/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay --no-crunch -m -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -J "$out" -F ${APK_OUT:-$t/resources.ap_} --extra-packages "$extra"
cat > $t/generated-test-resources/robolectric/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.renvodex.app
PROPS

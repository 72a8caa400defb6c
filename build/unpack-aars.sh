#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied: resources to target/aar/<name>/,
# their classes (classes.jar + libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes
unpack() { # aar-file, classes-dir
    local f=$1 out=$2 name
    name=$(basename "$f" .aar)
    if [ ! -f "$t/aar/$name/.done" ]; then
        rm -rf "$t/aar/$name"; mkdir -p "$t/aar/$name"
        unzip -qo "$f" -d "$t/aar/$name"
        touch "$t/aar/$name/.done"
    fi
    for j in "$t/aar/$name/classes.jar" "$t/aar/$name"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    return 0
}
for f in $t/aar-files/*.aar; do unpack "$f" $t/classes; done
for f in $t/aar-files-test/*.aar; do
    [ -f "$t/aar-files/$(basename "$f")" ] || unpack "$f" $t/test-classes
done
rm -f $t/classes/META-INF/MANIFEST.MF $t/test-classes/META-INF/MANIFEST.MF

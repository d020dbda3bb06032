#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven resolved (it puts none on a class
# path), puts their classes into target/classes (test-only AARs into target/test-classes), and
# links the app's and the libraries' resources with Debian's aapt into R.java and
# target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
out=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar/ids/values"

main=$(tr ':' '\n' < "$out/aar/main.txt")
all=$(tr ':' '\n' < "$out/aar/all.txt")

# unpack <aar> <classes dir>: leaves the AAR in target/aar/<name>, its classes in <classes dir>
unpack() {
    local dir=$out/aar/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
    done
}

resdirs=()
packages=()
for aar in $main; do
    unpack "$aar" "$out/classes"
    dir=$out/aar/$(basename "$aar" .aar)
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    [ -d "$dir/res" ] || continue
    resdirs+=("$dir/res")
    # aapt1 reads neither <id name="x"/> nor a format on a redeclared android: attribute
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
done
for aar in $all; do
    grep -qxF "$aar" <<< "$main" || unpack "$aar" "$out/test-classes"
done

# aapt1 needs an id declared before a forward @id/x reference: declare every @+id up front
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "${resdirs[@]}" | sort -u | sed -E 's#@\+id/(.*)#    <item type="id" name="\1"/>#'
    echo '</resources>'
} > "$out/aar/ids/values/ids.xml"

resargs=()
for d in "${resdirs[@]}"; do resargs+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -I "$framework" \
    -M "$top/src/main/AndroidManifest.xml" \
    -S "$top/src/main/res" "${resargs[@]}" -S "$out/aar/ids" \
    -J "$out/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"

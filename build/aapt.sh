#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class paths and runs Debian's aapt (v1) over the app's
# resources and the AARs' resources: R.java for the app and the library packages, and target/resources.ap_
# for Robolectric. Called by exec-maven-plugin in generate-sources with: <target dir> <framework-res.apk>
set -euo pipefail
target=$(cd "$1" && pwd); android_jar=$2
base=$(cd "$target/.." && pwd)
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes"

unpack() { # <aar dir> <classes dir>
  local aar name dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$1" != "$target/aars/main" ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar); dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
for aar in "$target"/aars/main/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done

extra=android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat
extra=$extra:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview
extra=$extra:android.support.v7.recyclerview:com.bumptech.glide:com.liulishuo.filedownloader
extra=$extra:cn.pritavio.loansupermarket:pritavio.loanmarket.trialmode

gen=$target/generated-sources/aapt; out=$target/generated-sources/r
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$android_jar" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
# Only the R classes reach the compiler; com.lorvidor.share.R is a given source.
(cd "$gen" && find . -name R.java ! -path './com/lorvidor/*' -exec cp --parents {} "$out" \;)

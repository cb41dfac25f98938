#!/usr/bin/env bash
# Build step run by Maven in generate-sources (argument: java.home):
#  - the classes of each AAR dependency go to target/classes (main) or target/test-classes (test only),
#  - aapt makes R for the app, com.solvobex.thirdparty and the AARs' packages, and the resource apk,
#  - gcc builds the stand-in for the game's native library (stubs/native) into target/native.
set -euo pipefail
java_home=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/native $t/aar-res

extract_classes() { # $1: aar, $2: destination
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$2" && unzip -q -o "$jar" -x 'META-INF/*' >/dev/null 2>&1)
  done
  rm -rf "$tmp"
}

res_args=() packages=(com.solvobex.thirdparty)
for aar in $t/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  extract_classes "$aar" $t/classes
  # support-compat's resources clash with androidx.core's; its classes need none
  case "$name" in support-compat-*) continue ;; esac
  dir=$t/aar-res/$name
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in $t/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] || extract_classes "$aar" $t/test-classes
done

aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/bowl.ap_

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  stubs/native/game_native.c -o $t/native/libgame.so

#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied every AAR dependency (direct + transitive) to target/aar/{main,test}/*.aar.
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs);
#  2. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java for the app and for
#     every library package (--extra-packages), plus the compiled resource apk that
#     Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "${1:-.}"
base=$PWD
target=$base/target
manifest=$base/src/main/AndroidManifest.xml
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
if [ -d "$framework" ]; then  # AndroidManifest.xml + resources.arsc unpacked from an android-all jar
  (cd "$framework" && jar cfM0 ../"$(basename "$framework")".apk AndroidManifest.xml resources.arsc)
  framework=$framework.apk
fi
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # archive destdir [entries...]
  local a=$1 d=$2; shift 2; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qo "$a" "$@" -d "$d" || [ $? -eq 11 ]  # 11: no matching entry
  else (cd "$d" && jar xf "$a" "$@"); fi
}

res_args=(-S "$base/src/main/res")
pkgs=()
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  for aar in "$target"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    # copy-aars-test (excludeScope=compile) also copies runtime-scope AARs already in main/
    [ $scope = test ] && [ -f "$target/aar/main/$(basename "$aar")" ] && continue
    x=$target/aar/$scope/$(basename "$aar" .aar)
    rm -rf "$x"; unz "$aar" "$x"
    [ -f "$x/classes.jar" ] && unz "$x/classes.jar" "$classes"
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$classes"; done
    [ $scope = main ] || continue
    # AAR values are written by aapt2; rewrite the two aapt2-only forms that aapt(1) rejects:
    #   <id name="x"/>                    -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    #   <attr format="f" name="android:a"/> inside a styleable -> no format ("already been defined")
    for v in "$x"/res/values*/*.xml; do
      [ -f "$v" ] && sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$v"
    done
    [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res_args+=(-S "$x/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  done
done
# the app's own modules (login, web, http library) read their resources through an R of their own
pkgs+=(com.quametra.module_login aona.architecture.commen anno.httpconnection.httpslib)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r" "$target/android"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" \
  -F "$target/android/resources.ap_"
echo "aapt: R.java for $app_pkg + ${#pkgs[@]} library packages; ${#res_args[@]} -S args"

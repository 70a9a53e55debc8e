#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every AAR to target/aar/
# and the jetifier to target/jetifier/.
# - jetifies the AARs that still use the old android.support packages (their com.android.support dependencies are
#   not on the class path)
# - unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes, which is on every compile and test class path
# - links the app's res/ and every AAR's res/ with aapt v1 against Debian's framework-res.apk into target/resources.ap_
# - writes R.java for the app package and for each library package that has resources to target/generated-sources/r
# Usage: android-resources.sh <basedir> <build directory>
set -euo pipefail
base=$1 target=$2
gen=$target/generated-sources/r
# AARs of versions the pom no longer lists (left by an earlier build) are dropped, so they are not unpacked too
mapfile -t listed < <(sed -n 's#.*<groupId>\([^<]*\)</groupId><artifactId>\([^<]*\)</artifactId><version>\([^<]*\)</version><type>aar</type>.*#\1.\2-\3.aar#p' "$base/pom.xml")
for aar in "$target"/aar/*.aar; do
  [[ " ${listed[*]} " == *" $(basename "$aar") "* ]] || rm -rf "$aar" "${aar%.aar}" "$aar.done"
done
# each of these AARs is jetified once, when it first arrives
todo=()
for aar in "$target"/aar/info.android15.nucleus.nucleus-support-v*.aar \
    "$target"/aar/com.jakewharton.rxbinding.rxbinding-appcompat-v7-*.aar \
    "$target"/aar/com.greysonparrelli.permiso.permiso-*.aar \
    "$target"/aar/com.stripe.stripe-android-*.aar; do
  [ -f "$aar.done" ] || todo+=("$aar")
done
if [ ${#todo[@]} -gt 0 ]; then
  java -cp "$target/jetifier/*" "$base/tools/Jetify.java" "${todo[@]}"
  for aar in "${todo[@]}"; do touch "$aar.done"; done
fi
rm -rf "$gen" "$target/assets" && mkdir -p "$gen" "$target/classes" "$target/assets"
cp -r "$base/src/main/assets/." "$target/assets/"
res=(-S "$base/src/main/res") pkgs=()
for aar in "$target"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
  done
  # the libraries' assets (ThreeTenABP's time-zone data, say) go into the apk beside the app's
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$target/assets/"; fi
  if [ -d "$d/res" ]; then
    # aapt2-only syntax that aapt v1 rejects: <id name=".."/>, and a format on an android: attr reference
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    # aapt v1 wants an id declared before a layout uses it as @id/..: declare the AAR's ids (R.txt) in an overlay
    mkdir -p "$d/ids/values"
    { echo '<resources>'; awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' "$d/R.txt"; echo '</resources>'; } \
      > "$d/ids/values/ids.xml"
    res+=(-S "$d/ids")
    # the library's code reads <its package>.R: have aapt write that R as well
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$target/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

#!/bin/sh
# Android resources + AARs for a Maven-only build; run by exec-maven-plugin in generate-sources:
#   sh android-res.sh <basedir> <project.build.directory>
# In : <target>/aar/<scope>/*.aar  (maven-dependency-plugin copy-dependencies, useSubDirectoryPerScope)
# Out: target/classes       <- classes.jar + libs/*.jar of compile/runtime AARs, and the compiled R classes
#      target/test-classes  <- classes.jar of test-scope AARs (androidx.test:monitor, ...), and
#                              com/android/tools/test_config.properties (Robolectric binary resources)
#      target/app.ap_       <- aapt resource apk;  target/generated-sources/r/**/R.java (for reading only)
# Needs: Debian's aapt + android-framework-res, unzip, perl, and a JDK (javac).
set -eu
B=$(cd "$1" && pwd); mkdir -p "$2"; T=$(cd "$2" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$B/src/main/AndroidManifest.xml; RES=$B/src/main/res; ASSETS=$B/src/main/assets
X=$T/res-work; GEN=$T/generated-sources/r; STAMP=$T/android-res.stamp

ls "$T"/aar/*/*.aar > "$T/aar.list.new" 2>/dev/null || true
if [ -f "$STAMP" ] && cmp -s "$T/aar.list.new" "$T/aar.list" && [ -z "$(find "$B/pom.xml" "$0" \
     "$B/aapt1-fix.pl" "$MANIFEST" "$RES" $( [ -d "$ASSETS" ] && echo "$ASSETS" ) -newer "$STAMP" | head -1)" ]
then echo "android-res: up to date"; rm -rf "$T/aar"; exit 0; fi

rm -rf "$X" "$GEN" "$STAMP"; mkdir -p "$X/app" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
fix_res() { find "$1" -name '*.xml' | perl "$B/aapt1-fix.pl"; }   # aapt2-isms -> aapt1, see the .pl
cp -R "$RES" "$X/app/res"; fix_res "$X/app/res"; S="-S $X/app/res"   # app first: leftmost -S wins
PKGS=":com.razorpay"   # the adapters read the app's ids and app_name as com.razorpay.R
for aar in $(cat "$T/aar.list.new"); do
  scope=$(basename "$(dirname "$aar")"); d=$X/$scope/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ "$scope" = test ]; then out=$T/test-classes; else out=$T/classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  if [ "$scope" != test ] && [ -d "$d/res" ]; then
    fix_res "$d/res"; S="$S -S $d/res"
    # an R class for every library that has resources (AARs ship no R.class)
    if [ -s "$d/R.txt" ]; then
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  fi
done

# several -S: the leftmost wins, the others are overlays (--auto-add-overlay adds what only they define);
# --max-res-version 29: skip res/*-v30+ dirs (material's -v31 ones use API 31 framework attrs/colors);
# --extra-packages: full R.java for each library package as well; R is compiled here, not by Maven
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --max-res-version 29 -M "$MANIFEST" $S \
  $( [ -d "$ASSETS" ] && echo "-A $ASSETS" ) -I "$FW" \
  -J "$GEN" ${PKGS:+--extra-packages "${PKGS#:}"} -F "$T/app.ap_"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 -d "$T/classes" $(find "$GEN" -name R.java)

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$T/app.ap_" "$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
mv "$T/aar.list.new" "$T/aar.list"; rm -rf "$T/aar"; touch "$STAMP"
echo "android-res: R for $APP_PKG + $(echo "$PKGS" | tr ':' ' ' | wc -w) library packages, $T/app.ap_"

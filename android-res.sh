#!/bin/sh
# Build step (called by pom.xml at generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path, links the app's and their resources with aapt v1 into R.java and
# target/resources.ap_, and tells Robolectric where the manifest and resources are.
set -e
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/ids/values" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES="" PACKAGES=""
for d in "$T"/aars/*/; do
  unzip -qo "$d"*.aar -d "$d"
  for jar in "$d"classes.jar "$d"libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  if [ -d "$d"res ]; then
    # aapt v1 reads neither <id name=".."/> nor a format on an android: attribute in a declare-styleable.
    find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"/<item type="id" name="\1"/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    RES="$RES -S ${d}res"
  fi
  PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)"
done
# aapt v1 rejects forward @id references: declare every id that a layout creates beforehand.
{ echo '<resources>'
  cat "$T"/aars/*/res/layout*/*.xml src/main/res/layout/*.xml 2>/dev/null | grep -o '@+id/[A-Za-z0-9_]*' | sort -u |
    sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > "$T/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res $RES -S "$T/ids" \
  --extra-packages "${PACKAGES#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.nordera.xbrowser\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"

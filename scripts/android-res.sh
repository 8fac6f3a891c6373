#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes into
# target/classes), makes R and the resource APK with Debian's aapt, tells Robolectric where they are,
# and signs a copy of the resource APK as the update that the stand-in server offers.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=""
PKGS=""
for aar in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$T/classes" || [ $? -eq 11 ]; }
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res $RES -I "$FW" --extra-packages "${PKGS#:}" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.bradelin.jjb
EOT
[ -f "$T/update.keystore" ] || keytool -genkeypair -keystore "$T/update.keystore" -storepass android \
    -keypass android -alias update -dname CN=update -keyalg RSA -validity 10000 >/dev/null 2>&1
cp "$T/resources.ap_" "$T/update.apk"
jarsigner -keystore "$T/update.keystore" -storepass android "$T/update.apk" update >/dev/null

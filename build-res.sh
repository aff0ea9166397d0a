#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project directory.
# 1. unpack the AARs that maven-dependency-plugin copied to target/aars; their classes go to target/classes
# 2. pin the committed R ids (tools/genpublic.py) and compile res with Debian's aapt (v1) against API-29 framework-res -> target/app.ap_ + R.java
# 3. move resource type ids to those of the committed R.java files (aapt v1 forces attr=0x01; committed: anim=0x01, attr=0x04)
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/res-app $T/generated-sources/r $T/r-raw
mkdir -p $T/aar $T/generated-sources/r $T/r-raw $T/classes/com/android/tools
S=""; PKGS=""
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" = androidx.cardview ] || PKGS="$PKGS:$p"     # androidx.cardview.R is committed
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/classes/module-info.class
# aapt2-only syntax in AAR res -> aapt v1 syntax
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
find $T/aar -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
# app res, with a public.xml pinning the committed R ids, re-typed so that attr is 0x01 for aapt v1 (swap anim 01 <-> attr 04)
cp -r src/main/res $T/res-app
python3 tools/genpublic.py src/main/res src/main/java/com/example/muzickaaplikacija/R.java src/main/java/androidx/cardview/R.java > $T/res-app/values/public.xml
sed -i -e 's/id="0x7f01/id="0x7fXX/' -e 's/id="0x7f04/id="0x7f01/' -e 's/id="0x7fXX/id="0x7f04/' $T/res-app/values/public.xml
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S $T/res-app $S -I $FW \
  -F $T/app-raw.ap_ -J $T/r-raw --extra-packages "${PKGS#:}"
rm -f $T/r-raw/com/example/muzickaaplikacija/R.java     # committed
java tools/ResTypeSwap.java 1:4,4:1 $T/app-raw.ap_ $T/app.ap_ $T/r-raw
cp -r $T/r-raw/. $T/generated-sources/r/
B=$(pwd)
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$B/$T/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.example.muzickaaplikacija
P

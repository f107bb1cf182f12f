#!/bin/bash
# Unpacks the AARs' classes into target/classes, makes R (final ids) and the resource apk with Debian's aapt,
# and writes the config that tells Robolectric where they are.
set -e
t=target; fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pk=(com.bravarex.call com.bravarex.work com.bravarex.pchat com.ganma.wallet)
for a in $t/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    # aapt v1 rejects <id name="x"/> in values files
    find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    res+=(-S $d/res)
    pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
# AARs of the tests alone (androidx.test): classes only
for a in $t/test-aars/*.aar; do
  if [ ! -f $t/aars/${a##*/} ]; then unzip -p $a classes.jar > $t/test.jar; unzip -qo $t/test.jar -d $t/test-classes; fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I $fw --extra-packages $extra -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.bravarex.wallet
P

#!/usr/bin/env bash
# Unpacks the support AARs and the pull-to-refresh apklib, then has aapt make R and the resource package Robolectric reads.
set -e
T=$1
mkdir -p $T/classes $T/apklib $T/generated-sources/r $T/generated-sources/apklib $T/generated-test-resources/com/android/tools
for f in $T/libs/*.aar; do unzip -qo -p "$f" classes.jar > $T/aar.jar; unzip -qo $T/aar.jar -d $T/classes -x 'META-INF/*'; done
for f in $T/libs/*.apklib; do unzip -qo "$f" -d $T/apklib; done
cp -r $T/apklib/src/* $T/generated-sources/apklib/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/apklib/res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages com.handmark.pulltorefresh.library:io.vov.vitamio -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zxy.mlds.business.main\n' \
  $T/resources.ap_ $PWD/src/main/AndroidManifest.xml > $T/generated-test-resources/com/android/tools/test_config.properties

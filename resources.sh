#!/bin/sh
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class path, and has Debian's aapt make R (final ids for
# com.mibero, one R for each library package) and the resource APK that Robolectric loads.
set -e
t=target
mkdir -p $t/aar/x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res="-S src/main/res"
pkgs=""
for a in $t/aar/main/*.aar; do
	d=$t/aar/x/$(basename "$a" .aar)
	rm -rf "$d" && unzip -qo "$a" -d "$d"
	if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
	if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
	pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
for a in $t/aar/test/*.aar; do
	unzip -qo "$a" classes.jar -d $t/aar/x/test && unzip -qo $t/aar/x/test/classes.jar -d $t/test-classes
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml $res \
	-I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ --extra-packages "${pkgs#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
	"$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties

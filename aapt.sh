#!/bin/bash
# Run by Maven at generate-sources. Unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes on the class path, and makes the R classes and the resource package
# (target/resources.ap_) with Debian's aapt.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=()
PKGS=(com.yuntongxun.ecdemo)
for scope in compile provided runtime test; do
    [ -d $T/aar/$scope ] || continue
    for a in $T/aar/$scope/*.aar; do
        d=$T/aar-x/$(basename $a .aar)
        unzip -qo $a -d $d
        out=$T/classes
        [ $scope = test ] && out=$T/test-classes
        for j in $d/classes.jar $d/libs/*.jar; do
            [ -f $j ] && unzip -qo $j -d $out
        done
        [ $scope = test ] && continue
        [ -d $d/res ] && RES+=(-S $d/res)
        [ -s $d/R.txt ] && PKGS+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages $(IFS=:; echo "${PKGS[*]}") -F $T/resources.ap_
# The tree holds its own Manifest.java.
rm -f $T/generated-sources/r/com/midavex/freshmother/Manifest.java

#!/bin/bash
# Unpacks the AARs from target/aars into target/classes and links all resources with aapt v1
# (target/res adds android_lStar and each @+id as a values id, which aapt v1 wants for public.xml).
set -e
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/res/values
(echo '<resources><attr name="android_lStar" format="float"/>'; grep -rhoE '@\+id/\w+' src/main/res stubs/res 2>/dev/null | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>') > $T/res/values/gen.xml
S=(-S src/main/res); [ -d stubs/res ] && S+=(-S stubs/res)
P="com.ralterix.android.ad com.github.gzuliyujiang.wheelpicker $(cat $(find src/main/java stubs/src -name '*.[jk]*' 2>/dev/null) /dev/null | sed -nE 's/^import ([a-z0-9_.]+)\.R;?\s*$/\1/p')"
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar)
  if [ ! -f $d/AndroidManifest.xml ]; then
    rm -rf $d; unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
    [ -d $d/res ] && find $d/res -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' -e 's#android:lStar#android_lStar#g' {} +
  fi
  [ -d $d/res ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && p=$(grep -m1 -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-) && P="$P $p"
done
rm -rf $T/aars
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" -S $T/res "${A[@]}" \
  --extra-packages $(printf "%s\n" $P | grep -vx android | sort -u | paste -sd:) -J $T/generated-sources/r -F $T/resources.ap_

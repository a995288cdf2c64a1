#!/bin/bash
# Unpacks the AAR libraries (jetifying those built on the old support library), links every resource
# with Debian's aapt into R classes and the resource apk, and writes Robolectric's test config.
# Run by maven-antrun at generate-sources: prepare.sh <basedir> <jetifier class path>
set -e -o pipefail
B=$1; JCP=$2; T=$B/target; U=$T/aars
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

if [ ! -f $U/.done ] || [ $B/pom.xml -nt $U/.done ]; then
  rm -rf $U; mkdir -p $U/jet
  jet=()
  for f in $T/aar/*.aar $T/aar-test/*.aar; do
    n=$(basename $f .aar); [ -d $U/$n ] && continue; mkdir -p $U/$n; unzip -q -o $f -d $U/$n
    mkdir -p $U/$n/classes; [ -f $U/$n/classes.jar ] && unzip -q -o $U/$n/classes.jar -d $U/$n/classes
    if [ ! -d $U/$n/classes/androidx ] && grep -rlq 'android/support/' $U/$n/classes 2>/dev/null; then jet+=($f $U/jet/$n.aar); fi
  done
  if [ ${#jet[@]} -gt 0 ]; then
    java -cp "$JCP" $B/build/Jetify.java "${jet[@]}" 2>&1 | grep -v 'No mapping for android/support/FILE_PROVIDER_PATHS' || true
    for f in $U/jet/*.aar; do
      n=$(basename $f .aar); rm -rf $U/$n; mkdir -p $U/$n; unzip -q -o $f -d $U/$n
      mkdir -p $U/$n/classes; [ -f $U/$n/classes.jar ] && unzip -q -o $U/$n/classes.jar -d $U/$n/classes
    done
  fi
  for d in $U/*/; do
    n=$(basename $d); [ $n = jet ] && continue
    out=$T/test-classes; [ -f $T/aar/$n.aar ] && out=$T/classes
    for j in $d/libs/*.jar; do [ -f $j ] && unzip -q -o $j -d $d/classes; done
    rm -rf $d/classes/META-INF $d/classes/module-info.class
    cp -r $d/classes/. $out/
    if [ -d $d/res ]; then
      # aapt 1 rejects three aapt2-era forms in library resources
      find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch $U/.done
fi

res=(); pkgs=()
for d in $U/*/; do
  n=$(basename $d); [ -f $T/aar/$n.aar ] || continue
  [ -d $d/res ] && res+=(-S $d/res)
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=($p)
done
assets=(); [ -d $B/src/main/assets ] && assets=(-A $B/src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M $B/src/main/AndroidManifest.xml -I $FW \
  -S $B/src/main/res "${res[@]}" "${assets[@]}" -J $T/generated-sources/r \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOC
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cybevo.jinmicang
EOC

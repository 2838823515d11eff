#!/bin/sh
# Build step run by Maven at generate-sources:
# 1. copies the first-commit files listed in build/included.txt (the ledger of what builds) from src/main/java
#    to target/included-sources, which is all that the compilers read of src/main/java;
# 2. unpacks the AARs that Maven copied to target/aar: their classes go to target/aar-classes (and target/classes);
# 3. runs aapt over src/main/res and every AAR's res, writing R.java for each package that the code imports and
#    target/resources.ap_, the resource table that Robolectric reads.
set -e
t=target
rm -rf $t/included-sources; mkdir -p $t/included-sources
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/included.txt | grep -v '^$' | (cd src/main/java && while read -r p; do
  for f in $p; do
    [ -e "$f" ] || { echo "included.txt: no such file: $f" >&2; exit 1; }
    mkdir -p "../../../$t/included-sources/$(dirname "$f")"; cp -r "$f" "../../../$t/included-sources/$(dirname "$f")/"
  done
done)
mkdir -p $t/aar-classes $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res="" pkgs=""
for a in $t/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
    [ -f "$d/classes.jar" ] && (cd $t/aar-classes && jar xf "../../$d/classes.jar")
  fi
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$p"
done
cp -r $t/aar-classes/. $t/classes/
own=com.syvetor.basis:com.talratra.guang:com.hh.dsfgg:com.syvetor.syhsdk:com.talratra.guang.content:com.talratra.guang.content.base
own=$own:com.talratra.guang.adsource.baidusource:com.talratra.guang.adsource.csjsource:com.talratra.guang.adsource.kuaishousource:unnamed
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$own${pkgs}"
cat > $t/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.syvetor.drama
EOP
# Jetifies ARouter's route processor, as Android's build does for an androidx app: the support library's Fragment
# that it looks up becomes androidx's, so that it takes androidx fragments as fragment routes.
python3 - $t/apt/arouter-compiler-1.5.2.jar <<'EOP'
import sys, zipfile, shutil
jar = sys.argv[1]
old, new = b"\x00\x1fandroid.support.v4.app.Fragment", b"\x00\x1eandroidx.fragment.app.Fragment"
with zipfile.ZipFile(jar) as src:
    entries = [(i, src.read(i)) for i in src.infolist()]
if any(old in data for _, data in entries):
    with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
        for info, data in entries:
            out.writestr(info, data.replace(old, new))
    shutil.move(jar + ".tmp", jar)
EOP

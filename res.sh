#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, or test-classes
# for test scope) and links the app's and their resources with Debian's aapt into the R classes
# and target/resources.ap_.
set -e
cd target
res= pkgs=
for aar in aar/*/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  case $aar in aar/test/*) out=test-classes ;; *) out=classes ;; esac
  unzip -qo "$d/classes.jar" -d $out
  if [ -d "$d/res" ]; then
    # Debian's aapt takes no <id> tag
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -A ../src/main/assets -J generated-sources/r -F resources.ap_

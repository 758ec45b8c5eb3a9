#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes and makes
# R (for the app and each library package) and the resource apk that Robolectric reads.
set -e
mkdir -p target/r && cd target/aar
for f in *.aar; do unzip -qo "$f" -d "${f%.aar}"; unzip -qo "${f%.aar}/classes.jar" -d ../classes; done
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res \
  $(for d in */res; do echo -S "$d"; done) -A ../../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J ../r -F ../app.ap_ \
  --extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | paste -sd:)"

#!/bin/bash
# After `dependency:copy-dependencies` (target/aars/*.aar, test-only ones in target/test-aars/*.aar):
# AAR classes -> target/classes (test-only AARs -> target/test-classes), all AAR res + app res -> aapt,
# R.java for the app and every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target; S=(); P=()
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for a in $T/aars/*.aar $T/test-aars/*.aar; do
  d=${a%.aar}; [ -f $d/.unzipped ] || { rm -rf $d; unzip -qo $a -d $d; touch $d/.unzipped; }
done
for d in $T/aars/*/; do
  unzip -qo $d/classes.jar -d $T/classes
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    S+=(-S $d/res)
    P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
for d in $T/test-aars/*/; do unzip -qo $d/classes.jar -d $T/test-classes; done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -m -J $T/generated-sources/r -F $T/resources.ap_

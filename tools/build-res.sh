#!/usr/bin/env bash
# Android resource step of the Maven build (adapted from the shared toolchain reference) (run by exec-maven-plugin in generate-sources).
#  in : target/aars-main.txt, target/aars-test.txt (AAR paths in Maven resolution order, from dependency:build-classpath)
#  out: target/classes       <- classes.jar (+ libs/*.jar) of every compile/runtime AAR
#       target/test-classes  <- classes of test-only AARs (androidx.test:monitor etc. pulled by Robolectric)
#       target/generated-sources/r/**/R.java  (app package + every AAR package that has resources)
#       target/resources.ap_ (compiled manifest + resources.arsc + res/, read by Robolectric)
# needs: aapt (Debian: aapt android-framework-res), unzip
set -euo pipefail
cd "$(dirname "$0")/.."
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
T=target
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/aar" "$T/app-res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

# aapt1 compatibility rewrites of aapt2-era values files (in our copies only):
#  <id name="x"/>                       -> <item type="id" name="x"/>  (aapt1: "Found tag id where item is expected")
#  <attr format=".." name="android:x"/> -> <attr name="android:x"/>    (aapt1: "Attribute android:x has already been defined")
#  <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction" ...> (aapt1: "Fraction types not allowed")
#  android:lStar (API 31, core >= 1.7 / material >= 1.9): styleable entry -> app attr "android_lStar" (keeps the
#  R.styleable.*_android_lStar field), XML attributes/style items dropped
compat() {
  { grep -rlE 'android:lStar' "$1" || true; } | xargs -r sed -i -E \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#[[:space:]]android:lStar="[^"]*"##g' \
    -e '/<item name="android:lStar">/d'
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
}

# 0. kotlin-parcelize-compiler is only published for kotlin-compiler-embeddable (shaded org.jetbrains.kotlin.com.intellij);
#    kotlin-maven-plugin runs the unshaded kotlin-compiler -> relocate it back with jarjar (jars copied by maven-dependency-plugin)
KP="$T/kotlin-plugins"
if [ -f "$KP/kotlin-parcelize-compiler.jar" ] && [ ! "$KP/kotlin-parcelize-compiler-unshaded.jar" -nt "$KP/kotlin-parcelize-compiler.jar" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$KP/jarjar-rules.txt"
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$KP/jarjar/*" org.pantsbuild.jarjar.Main process \
    "$KP/jarjar-rules.txt" "$KP/kotlin-parcelize-compiler.jar" "$KP/kotlin-parcelize-compiler-unshaded.jar"
fi

# 1. app resources: copy; aapt1 has no "navigation" type -> res/navigation*/ become res/xml*/ (R.navigation re-added below)
cp -r src/main/res "$T/app-res"
NAVS=()
for nd in "$T"/app-res/navigation*; do
  [ -d "$nd" ] || continue
  xd="$T/app-res/xml${nd##*/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do n=$(basename "$f" .xml); [[ " ${NAVS[*]-} " == *" $n "* ]] || NAVS+=("$n"); mv "$f" "$xd/"; done
  rmdir "$nd"
done
if [ ${#NAVS[@]} -gt 0 ]; then { grep -rl '@navigation/' "$T/app-res" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'; fi
compat "$T/app-res"
RESDIRS=("$T/app-res")

# 2. AARs: unpack, classes -> target/classes (test-only AARs -> target/test-classes), res -> aapt overlay list
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN < <(read_list "$T/aars-main.txt")
mapfile -t ALL  < <(read_list "$T/aars-test.txt")
PKGS=(); i=0; declare -A SEEN=() LIBDIR=()
for a in "${MAIN[@]}" "${ALL[@]}"; do
  i=$((i+1)); [ -n "${SEEN[$a]-}" ] && continue; SEEN[$a]=1
  d="$T/aar/$(printf %03d $i)-$(basename "$a" .aar)"
  out="$T/classes"; [ $i -gt ${#MAIN[@]} ] && out="$T/test-classes"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ $i -gt ${#MAIN[@]} ] && continue
  if [ -d "$d/res" ]; then
    # resources for API >= 30 may reference framework resources that API-29 framework-res lacks
    # (e.g. @android:color/system_neutral1_1000 in material's values-v31): drop those qualifier dirs
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    compat "$d/res"; RESDIRS+=("$d/res")
  fi
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)") && LIBDIR[${PKGS[-1]}]=$d
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 3. aapt1 rejects forward references (@id/x before the @+id/x that defines it; aapt2 allows them):
#    pre-declare every @+id/ name of app + AAR resources in a lowest-priority overlay
IDS="$T/aar/zz-ids/res/values"; mkdir -p "$IDS"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${RESDIRS[@]}" | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/aapt1-ids.xml"
RESDIRS+=("$T/aar/zz-ids/res")

# 4. aapt: R.java (app package) + resources.ap_
RES=(); for r in "${RESDIRS[@]}"; do RES+=(-S "$r"); done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
RJ="$T/generated-sources/r/${APP_PKG//.//}/R.java"

# 4b. R for every library package. aapt --extra-packages would write a full copy of R per package (~2 MB each,
#     80 MB here, slow to compile); instead make the app's R.<type> classes non-final and emit per-library
#     R classes whose R.<type> extend them (static field lookup goes to the superclass; ids are identical).
sed -i -E 's/^    public static final class ([a-z_]+) \{/    public static class \1 {/' "$RJ"
TYPES=$(sed -n -E 's/^    public static class ([a-z_]+) \{.*/\1/p' "$RJ")
# co.belvirex.* packages whose R the code imports and the tree does not commit get the same small R classes
PKGS+=(co.belvirex.commonui co.belvirex.app.webview co.belvirex.app.order co.belvirex.app.ugc co.belvirex.app.storeLocator co.belvirex.app.notifications co.belvirex.app.address
  co.belvirex.app.account co.belvirex.app.cart co.belvirex.app.productdetails)
FEATURES=(co/belvirex/app/main/R.java co/belvirex/app/collection/R.java co/belvirex/app/collectionlist/R.java co/belvirex/app/wishlists/R.java co/belvirex/app/search/R.java
  co/belvirex/app/checkout/R.java co/belvirex/app/subscriptions/R.java co/belvirex/app/loyalty/R.java co/belvirex/app/referral/R.java)
# A library whose files (layouts, raw, drawables) a committed feature R names was built into that feature: its R takes
# that R's ids for every resource both name (keep: the fields of type $3 in R.java $2 that R.txt $1 lists), so that the
# library finds what it inflates once step 6 has moved it there.
names() { awk '/class [a-z_]+ \{/{t=$(NF-1)} /int(\[\])? [A-Za-z0-9_]+=/{n=$0; sub(/=.*/,"",n); sub(/.* /,"",n); print t" "n}' "$1"; }
keep() { awk -v t="$3" 'NR==FNR{w[$2" "$3]; next} /class [a-z_]+ \{/{c=$(NF-1)} c==t && /int(\[\])? [A-Za-z0-9_]+=/{
  d=$0; while (d !~ /;/ && (getline l) > 0) d=d l; n=d; sub(/=.*/,"",n); sub(/.* /,"",n); if ((c" "n) in w) print d}' "$1" "$2"; }
declare -A NAMES=(); for f in "${FEATURES[@]}"; do NAMES[$f]=$(names "src/main/java/$f"); done
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  d=${LIBDIR[$pkg]-}; own=
  files=$([ -d "$d/res" ] && find "$d/res" -mindepth 2 -type f ! -path '*/values*' | sed -E 's#.*/([a-z]+)[^/]*/([^/.]+)[^/]*$#\1 \2#' || true)
  for f in "${FEATURES[@]}"; do [ -n "$files" ] && grep -qxFf <(echo "$files") <<< "${NAMES[$f]}" && { own=src/main/java/$f; break; } || true; done
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t {"; [ -z "$own" ] || keep "$d/R.txt" "$own" "$t"; echo "    }"; done
    echo "}"; } > "$T/generated-sources/r/${pkg//.//}/R.java"
done

# 5. re-add R.navigation.* to the app R class as aliases of the R.xml ids
if [ ${#NAVS[@]} -gt 0 ]; then
  {
    echo "    public static final class navigation {"
    for n in "${NAVS[@]}"; do
      v=$(awk '/public static (final )?class xml \{/{f=1} f&&/^    \}/{f=0} f' "$RJ" | sed -n "s/.* int $n=\(0x[0-9a-fA-F]*\);.*/\1/p")
      echo "        public static final int $n=$v;"
    done
    echo "    }"
  } > "$T/nav.tmp"
  # insert before the closing brace (last line) of the top-level R class
  last=$(grep -n '^}' "$RJ" | tail -1 | cut -d: -f1)
  sed -i "$((last-1))r $T/nav.tmp" "$RJ"; rm "$T/nav.tmp"
fi
# 6. committed feature R classes keep their ids: copy their resources into package chunks with those ids
if [ ${#FEATURES[@]} -gt 0 ]; then
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" tools/FeatureResPatch.java "$T/resources.ap_" "$T/resources-patched.ap_" "${FEATURES[@]/#/src/main/java/}"
else
  cp "$T/resources.ap_" "$T/resources-patched.ap_"
fi
echo "build-res.sh: ${#MAIN[@]} AARs, $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) library R packages, ${#NAVS[@]} nav graphs -> $T/resources.ap_"

#!/bin/bash
# Maven runs this in generate-sources: every source file under src/main/java that left-out.txt does not
# name is linked into target/generated-sources/app, the one source root that kotlinc and javac compile.
set -euo pipefail
ROOT=$PWD; OUT=$1/generated-sources/app; LIST=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd src/main/java
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | LC_ALL=C sort |
  LC_ALL=C comm -23 - <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" | LC_ALL=C sort) |
  while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; ln -s "$PWD/$f" "$OUT/$f"; done

#!/bin/bash
# Compiles every source file but those that left-out.txt keeps out for good, drops the files that fail
# (and then those that fail through them) until the build is green, and writes left-out.txt anew.
# Run from the project's root: tools/bring-in.sh   (builds in target/bring-in)
set -uo pipefail
B=$PWD/target/bring-in; L=$B/left-out.txt; mkdir -p $B
sed '/^# Not compiling yet/,$d' left-out.txt > $B/keep.txt
cp $B/keep.txt $L
for i in $(seq 1 80); do
  rm -rf $B/classes $B/test-classes
  mvn -q -B -o compile -Dbuild.dir=$B -Dleft.out=$L > $B/build.log 2>&1 && {
    { cat $B/keep.txt; echo "# Not compiling yet:"; grep -v '^#' $L | sort -u | LC_ALL=C comm -23 - <(grep -v '^#' $B/keep.txt | sort -u); } > left-out.txt
    echo "green after $i rounds"; exit 0; }
  files=$(grep -oE 'generated-sources/app/[^:]+\.(kt|java)' $B/build.log | sed 's#.*generated-sources/app/##' | sort -u)
  [ -z "$files" ] && { grep -v '^\[ERROR\] *$' $B/build.log | head -30; exit 1; }
  echo "round $i: $(echo "$files" | wc -l) files fail"
  echo "$files" >> $L
done
exit 1

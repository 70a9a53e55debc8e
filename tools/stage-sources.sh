#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): copies what the build compiles to one folder, which Kotlin and
# javac then compile: src/main/java less the left-out list of pom.xml (<build.leftOut>), and every library stand-in
# under stubs/ (each stubs/<library>/ holds package folders; stubs/server is the test-side stand-in server).
# Usage: stage-sources.sh <basedir> <staging folder> <left-out globs, one a line, relative to src/main/java>
set -euo pipefail
shopt -s extglob nullglob
base=$1 dest=$2
mapfile -t patterns < <(printf '%s\n' "$3" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//' | grep -v '^$' || true)
mkdir -p "$dest"
declare -A keep=()
copy() { # <source root> <relative path>
  local to="$dest/$2"
  keep["$2"]=1
  if [ ! -f "$to" ] || ! cmp -s "$1/$2" "$to"; then
    mkdir -p "$(dirname "$to")" && cp -p "$1/$2" "$to"
  fi
}
while IFS= read -r rel; do
  for pattern in "${patterns[@]}"; do
    # shellcheck disable=SC2053
    if [[ $rel == $pattern ]]; then continue 2; fi
  done
  copy "$base/src/main/java" "$rel"
done < <(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##')
for lib in "$base"/stubs/*/; do
  [ "$(basename "$lib")" = server ] && continue
  while IFS= read -r rel; do copy "$lib" "$rel"; done < <(cd "$lib" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##')
done
while IFS= read -r rel; do
  [ -n "${keep[$rel]:-}" ] || rm -f "$dest/$rel"
done < <(cd "$dest" && find . -type f | sed 's#^\./##')
echo "staged ${#keep[@]} source files (${#patterns[@]} left-out patterns)"

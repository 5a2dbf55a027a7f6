#!/bin/sh
# Support script for NativeObjectImpl. It prints the magic number and the
# protocol version, then reads one call a line: the function's name, then each
# argument in double quotes, escaped by NativeObjectImpl.appendEscaped. It
# answers each call with one line on stdout; on failure it prints ERROR there
# and one line of error text on stderr. "stop" ends it.

echo 829498192872947
echo 1

# runs a command; prints its output, or ERROR and its error text on one line
answer() {
	if output=$("$@" 2>&1); then
		printf '%s\n' "$output"
	else
		echo ERROR
		printf '%s' "$output" | tr '\n' ' ' >&2
		echo >&2
	fi
}

while read line; do
	eval "set -- $line"
	name=$1
	shift
	case $name in
	stop)
		exit 0 ;;
	getFileOwner)
		answer stat -c %U -- "$1" ;;
	setFileOwner)
		answer chown -- "$2" "$1" ;;
	*)
		echo ERROR
		echo "unknown function: $name" >&2 ;;
	esac
done

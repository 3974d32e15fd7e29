#!/usr/bin/env python3
"""Moves the resources that aapt built from package id 0x7f to 0x70, the id that the hand-written
R classes of the ad library use. Usage: package_id.py <resources.ap_> <generated R dir>"""
import os, re, struct, sys, zipfile

OLD, NEW = 0x7f, 0x70
REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def move_id(buf, at):
    value = struct.unpack_from('<I', buf, at)[0]
    if value >> 24 == OLD:
        struct.pack_into('<I', buf, at, (NEW << 24) | (value & 0xffffff))


def move_value(buf, at):
    """at: a Res_value (u16 size, u8 res0, u8 dataType, u32 data)."""
    if buf[at + 3] in REF_TYPES:
        move_id(buf, at + 4)


def chunks(buf, start, end):
    while start < end:
        kind, header, size = struct.unpack_from('<HHI', buf, start)
        yield start, kind, header, size
        start += size


def move_type(buf, at, header):
    count, entries_start = struct.unpack_from('<II', buf, at + 12)
    for i in range(count):
        offset = struct.unpack_from('<I', buf, at + header + 4 * i)[0]
        if offset == 0xffffffff:
            continue
        entry = at + entries_start + offset
        size, flags = struct.unpack_from('<HH', buf, entry)
        if flags & 1:
            move_id(buf, entry + 8)
            maps = struct.unpack_from('<I', buf, entry + 12)[0]
            for m in range(maps):
                move_id(buf, entry + size + 12 * m)
                move_value(buf, entry + size + 12 * m + 4)
        else:
            move_value(buf, entry + size)


def move_table(data):
    buf = bytearray(data)
    table_header = struct.unpack_from('<H', buf, 2)[0]
    for at, kind, header, size in list(chunks(buf, table_header, len(buf))):
        if kind != 0x0200:
            continue
        struct.pack_into('<I', buf, at + 8, NEW)
        for sub, sub_kind, sub_header, _ in chunks(buf, at + header, at + size):
            if sub_kind == 0x0201:
                move_type(buf, sub, sub_header)
        library = struct.pack('<HHII', 0x0203, 12, 272, 1) + struct.pack('<I', NEW) + bytes(buf[at + 12:at + 268])
        buf[at + size:at + size] = library
        struct.pack_into('<I', buf, at + 4, size + len(library))
        struct.pack_into('<I', buf, 4, len(buf))
        return bytes(buf)
    return bytes(buf)


def move_xml(data):
    buf = bytearray(data)
    for at, kind, header, size in chunks(buf, 8, len(buf)):
        if kind == 0x0180:
            for i in range((size - header) // 4):
                move_id(buf, at + header + 4 * i)
        elif kind == 0x0102:
            ext = at + header
            start, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                move_value(buf, ext + start + attr_size * i + 12)
        elif kind == 0x0104:
            move_value(buf, at + header + 4)
    return bytes(buf)


def move_apk(path):
    with zipfile.ZipFile(path) as old:
        entries = [(info, old.read(info)) for info in old.infolist()]
    with zipfile.ZipFile(path + '.tmp', 'w') as new:
        for info, data in entries:
            if info.filename == 'resources.arsc':
                data = move_table(data)
            elif data[:4] == b'\x03\x00\x08\x00':
                data = move_xml(data)
            new.writestr(info, data, compress_type=info.compress_type)
    os.replace(path + '.tmp', path)


def move_r(folder):
    for root, _, files in os.walk(folder):
        for name in files:
            if name == 'R.java':
                path = os.path.join(root, name)
                with open(path) as f:
                    text = f.read()
                with open(path, 'w') as f:
                    f.write(re.sub(r'0x7f([0-9a-fA-F]{6})', r'0x70\1', text))


if __name__ == '__main__':
    move_apk(sys.argv[1])
    move_r(sys.argv[2])

#!/usr/bin/env python3
"""Writes the placeholder art src/main/assets/x1.bin..x5.bin in BinReader's layout: at each key's
offset a 4-byte big-endian length, then a small solid-colour PNG; zero bytes in between."""
import colorsys, os, re, struct, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
SRC = os.path.join(HERE, '..', 'src', 'main')
PRESSED = re.compile(r'_(pressed|press|push|click|checked|select)$')
LINE = re.compile(r'line|split')
BUTTON = re.compile(r'btn|butn|button|confirm|knowfinish|getthegame|changaccount|sendmms_back|bind|copynamepass')
LIGHT = re.compile(r'dialog|_bg|background|editback|input|_back$|popup|header|title_|titleback|'
                   r'toplayoutback|dropdownback|checkback|phonesettext|account_[123]$')
LIGHTS = [(255, 255, 255), (245, 245, 245), (236, 242, 248), (248, 244, 236), (234, 242, 234)]

def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

def png(w, h, rgb):
    raw = (b'\0' + bytes(rgb) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def style(name, icon_no):
    """(colour, preferred size) of an image; pressed/checked images get a clearly other colour."""
    stem = re.sub(r'_normal$', '', PRESSED.sub('', name))
    pressed = PRESSED.search(name) is not None
    if 'autologin' in name:                       # check box: light grey off, green on
        return ((76, 175, 80) if pressed else (221, 221, 221)), (8, 8)
    if LINE.search(name):
        return (160, 160, 160), ((1, 8) if name.endswith('_v') else (8, 1))
    if BUTTON.search(name) and 'exit_btn' not in name:
        rgb, size = (63, 127, 191), (24, 8)       # blue
    elif 'exit_btn' in name:
        rgb, size = (140, 140, 140), (24, 8)      # grey cancel button
    elif LIGHT.search(name) and 'iv_bg' not in name:
        rgb, size = LIGHTS[zlib.crc32(stem.encode()) % len(LIGHTS)], (8, 8)
        if pressed:
            return (179, 212, 252), size          # light blue: dark text still reads
    else:                                         # icons: distinct hues
        h = (icon_no(stem) * 0.618034) % 1.0
        rgb = tuple(int(c * 255) for c in colorsys.hsv_to_rgb(h, 0.65, 0.85))
        size = (24, 24) if name.startswith('tfloat') else (8, 8)
    if pressed:
        rgb = tuple(int(c * 0.6) for c in rgb)
    return rgb, size

def main():
    java = open(os.path.join(SRC, 'java', 'com', 'xy', 'xypay', 'utils', 'BinReader.java')).read()
    tables = {}
    for n, key, off in re.findall(r'mapIndex([1-5])\.put\("([^"]+)",\s*(\d+)L\)', java):
        tables.setdefault(int(n), []).append((int(off), key))
    stems = []
    icon_no = lambda s: stems.index(s) if s in stems else (stems.append(s) or len(stems) - 1)
    for n, entries in sorted(tables.items()):
        entries.sort()
        out = bytearray()
        for i, (off, key) in enumerate(entries):
            room = entries[i + 1][0] - off - 4 if i + 1 < len(entries) else 1 << 20
            rgb, size = style(key, icon_no)
            data = next(p for p in (png(*s, rgb) for s in (size, (2, 2), (1, 1))) if len(p) <= room)
            out += bytes(off - len(out)) + struct.pack('>I', len(data)) + data
        with open(os.path.join(SRC, 'assets', 'x%d.bin' % n), 'wb') as f:
            f.write(out)
        print('x%d.bin %d bytes, %d images' % (n, len(out), len(entries)))

if __name__ == '__main__':
    main()
